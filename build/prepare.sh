#!/usr/bin/env bash
# Takes the Android libraries that come as AARs (Maven puts none on a class path): their classes.jar
# and libs/*.jar go into target/aar-classes (build/compile.sh adds them to target/classes; test-only ones
# go into target/test-classes), their res into
# Debian's aapt, which makes com.mm.michat.R, each library's R and the resource apk Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/aar-classes" "$target/test-classes" "$target/generated-sources/r"
take() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar); dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi # 11: only META-INF
    done
  fi
  return 0
}
main=$(tr ':' ' ' < "$target/aars.txt")
for a in $main; do take "$a" "$target/aar-classes"; done
for a in $(tr ':' ' ' < "$target/aars-test.txt"); do
  case " $main " in *" $a "*) ;; *) take "$a" "$target/test-classes";; esac
done
res=(-S "$root/src/main/res"); pkgs=()
for a in $main; do
  dir="$target/aar/$(basename "$(dirname "$(dirname "$(dirname "$a")")")")-$(basename "$a" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); pkgs+=("$pkg"); fi
done
pkgs+=(com.luck.picture.lib com.wang.avi) # the code reads these libraries' R too
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  "${res[@]}" -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$target/resources.ap_"
