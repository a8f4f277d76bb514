#!/usr/bin/env bash
# Compiles the main code: src/main/java and stubs/ less the files that build/excluded.txt names (first-commit
# files whose gaps are not filled yet: see README), with the generated R classes; then adds the AARs' classes.
set -euo pipefail
target=$1; cp=$2
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
list="$target/main-sources.txt"
{ find src/main/java stubs -name '*.java' | sort | { grep -vxF -f <(grep -v '^#' build/excluded.txt | sed '/^$/d') || true; }; \
  find "$target/generated-sources/r" -name '*.java'; } > "$list"
javac -nowarn -encoding UTF-8 --release 17 -proc:none -implicit:none -d "$target/classes" -cp "$target/aar-classes:$cp" @"$list"
cp -r "$target/aar-classes/." "$target/classes/"
