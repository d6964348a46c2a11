#!/usr/bin/env python3
"""Run by the build (app/pom.xml): in the build's copy of the sources, the app's Koin module lists
(PhoenixModules.kt, PhoenixMobileApplication.kt) keep only the modules whose declaration is in the
build, so that the lists in src/main/java stand whole while packages they name are still out of the build.
usage: python3 tools/join-modules.py SELECTED_SRC"""
import os, re, sys

src = sys.argv[1]
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
files = ['com/gardatix/phoenix/phoenixmainskeleton/di/PhoenixModules.kt', 'com/gardatix/phoenix/app/PhoenixMobileApplication.kt']

def declared(pkg, name):
    d = os.path.join(src, pkg.replace('.', '/'))
    if not os.path.isdir(d):
        return False
    for f in os.listdir(d):
        if f.endswith('.kt') and re.search(r'\bval\s+%s\b' % re.escape(name), open(os.path.join(d, f)).read()):
            return True
    return False

for rel in files:
    text = open(os.path.join(root, 'src/main/java', rel)).read()
    gone = []
    for m in re.finditer(r'^import ([\w.]+)\.(\w+Modules?|NAX\w+Module)$', text, re.M):
        if not declared(m.group(1), m.group(2)):
            gone.append(m.group(2))
    out = []
    for line in text.split('\n'):
        m = re.match(r'^import [\w.]+\.(\w+)$', line)
        if m and m.group(1) in gone:
            continue
        if not line.startswith('import') and re.match(r'^\s+[\w, ]+,?\s*$', line) and not re.match(r'^\s*(\*|//)', line):
            kept = [t for t in re.split(r',\s*', line.strip().rstrip(',')) if t and t not in gone]
            if not kept:
                continue
            ind = re.match(r'^\s*', line).group(0)
            line = ind + ', '.join(kept) + (',' if line.rstrip().endswith(',') else '')
        out.append(line)
    text = re.sub(r',(\s*\n\s*\))', r'\1', '\n'.join(out))
    open(os.path.join(src, rel), 'w').write(text)
