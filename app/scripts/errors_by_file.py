#!/usr/bin/env python3
"""Reads a Maven compile log of the app module and prints, per source file (relative to
src/main/java), the compiler errors that name it. Kotlin reports errors in .kt files and the
Java classes whose supertypes it cannot resolve; javac reports errors in .java files.

usage: errors_by_file.py MAVEN_LOG SELECTED_SRC_DIR [--files]"""
import os, re, sys
from collections import defaultdict

log, src = sys.argv[1], os.path.abspath(sys.argv[2])
only_files = '--files' in sys.argv
errors = defaultdict(list)
kt = re.compile(r'^\[ERROR\] (/\S+?\.(?:kt|java)):? ?[\[(](\d+), ?(\d+)[\])] ?(.*)$')
supertypes = re.compile(r'^(?:\[ERROR\])?\s+(?:class|interface|object) ([\w.$]+), unresolved supertypes: (.*)$')


def source_of(fqn):
    parts = fqn.split('.')
    for i in range(len(parts), 0, -1):
        base = os.path.join(src, *parts[:i])
        for ext in ('.java', '.kt'):
            if os.path.isfile(base + ext):
                return base + ext
    return None


for line in open(log, errors='replace'):
    line = line.rstrip('\n')
    m = kt.match(line)
    if m:
        path = os.path.abspath(m.group(1))
        if path.startswith(src + os.sep):
            errors[os.path.relpath(path, src)].append('%s:%s %s' % (m.group(2), m.group(3), m.group(4)))
        continue
    m = supertypes.match(line)
    if m:
        f = source_of(m.group(1))
        if f:
            errors[os.path.relpath(f, src)].append('unresolved supertypes: ' + m.group(2))

for f in sorted(errors):
    if only_files:
        print(f)
    else:
        print(f)
        for e in dict.fromkeys(errors[f]):
            print('    ' + e)
