#!/bin/bash
# Recomputes the "Does not compile yet" part of app/excluded-sources.txt: starts from an empty
# part, compiles, adds the files with errors, and repeats until Kotlin and then javac are green.
# usage (from the repository root): bash app/scripts/update-exclusions.sh
set -u
cd "$(dirname "$0")/.."
LIST=excluded-sources.txt
MARK='# Does not compile yet (missing classes, members, resources or residue).'
sed -i "/^$MARK\$/q" "$LIST"
grep -qxF "$MARK" "$LIST" || echo "$MARK" >> "$LIST"
mkdir -p target/exclusions
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss8m}"
for i in $(seq 1 60); do
  log=target/exclusions/compile-$i.log
  mvn -B -o -f ../pom.xml -pl aars,app compile > "$log" 2>&1
  if grep -q 'BUILD SUCCESS' "$log"; then echo "green after $i rounds"; exit 0; fi
  python3 scripts/errors_by_file.py "$log" target/selected-src --files | sort > target/exclusions/new.txt
  n=$(wc -l < target/exclusions/new.txt)
  echo "round $i: $n more files excluded"
  if [ "$n" = 0 ]; then echo "the build fails for another reason: see app/$log"; exit 1; fi
  cat target/exclusions/new.txt >> "$LIST"
done
