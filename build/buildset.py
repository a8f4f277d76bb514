#!/usr/bin/env python3
"""Finds the Java files that compile together and writes the others into build/excluded.txt.

The first commit does not compile whole; files come into the build as their gaps are filled. This compiles
src/main/java and stubs/ with javac against the build's class path (run `mvn -q generate-sources` first),
drops each file with an error and every file that names a dropped class, and repeats until the rest
compiles. Run: python3 build/buildset.py [--write]   (without --write it only prints the count)
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = ['src/main/java', 'stubs']
EXCLUDED = os.path.join(ROOT, 'build', 'excluded.txt')


def classpath():
    out = os.path.join(ROOT, 'target', 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=compile'], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(os.pathsep) if j.endswith('.jar')]
    return os.pathsep.join(jars + [os.path.join(ROOT, 'target', 'aar-classes')])


def sources():
    files = []
    for r in ROOTS:
        for d, _, fs in os.walk(os.path.join(ROOT, r)):
            for f in fs:
                if f.endswith('.java'):
                    files.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(files)


def simple(path):
    return os.path.basename(path)[:-5]


def strip_comments(src):
    return re.sub(r'/\*.*?\*/|//[^\n]*', '', src, flags=re.S)


def compile_errors(files, cp):
    gen = []
    for d, _, fs in os.walk(os.path.join(ROOT, 'target', 'generated-sources', 'r')):
        gen += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    with tempfile.TemporaryDirectory() as out:
        lst = os.path.join(out, 'files.txt')
        open(lst, 'w').write('\n'.join([os.path.join(ROOT, f) for f in files] + gen))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-proc:none',
                            '-Xmaxerrs', '100000', '-implicit:none', '-d', out, '-cp', cp, '@' + lst],
                           capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(/\S+?\.java):\d+: error', r.stderr, re.M):
        bad.add(os.path.relpath(m.group(1), ROOT))
    return bad, r.stderr


def main():
    cp = classpath()
    files = [f for f in sources() if not re.search(r'\.\d+\.java$', f)]
    pieces = [f for f in sources() if re.search(r'\.\d+\.java$', f)]
    text = {f: strip_comments(open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read()) for f in files}
    left = list(files)
    while True:
        bad, err = compile_errors(left, cp)
        if not bad:
            break
        gone = {simple(f) for f in bad}
        # every file that names a dropped class goes too
        changed = True
        keep = [f for f in left if f not in bad]
        while changed:
            changed = False
            nxt = []
            for f in keep:
                if any(re.search(r'\b%s\b' % re.escape(g), text[f]) for g in gone if g != simple(f)):
                    gone.add(simple(f))
                    changed = True
                else:
                    nxt.append(f)
            keep = nxt
        print('compiling %d, dropped %d' % (len(keep), len(left) - len(keep)), file=sys.stderr)
        left = keep
    out = sorted(set(files) - set(left)) + pieces
    print('%d of %d files in the build' % (len(left), len(files) + len(pieces)))
    if '--write' in sys.argv:
        head = [l for l in open(EXCLUDED).read().splitlines() if l.startswith('#')] if os.path.exists(EXCLUDED) else []
        open(EXCLUDED, 'w').write('\n'.join(head + out) + '\n')


if __name__ == '__main__':
    main()
