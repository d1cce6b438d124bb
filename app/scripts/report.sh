#!/bin/bash
# Compiles every file of src/main/java and stubs/, whatever app/excluded-sources.txt says, and writes each
# failing file's errors to app/target/report/errors.txt (Kotlin first; then javac on the Java
# files, against the classes of the last normal build). The normal build's folders are untouched.
# usage (from the repository root): bash app/scripts/report.sh
set -u
cd "$(dirname "$0")/.."
OUT=target/report
mkdir -p "$OUT"
: > "$OUT/none.txt"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss8m}"
# the reactor builds aars/ from this checkout too
mvn -B -f ../pom.xml -pl aars,app compile -Dexcluded.sources="$PWD/$OUT/none.txt" \
    -Dselected.src="$PWD/$OUT/src" -Dapp.classes="$PWD/$OUT/classes" > "$OUT/kotlin.log" 2>&1
python3 scripts/errors_by_file.py "$OUT/kotlin.log" "$OUT/src" > "$OUT/kotlin-errors.txt"

# the class path below names the aars jar: install it (and the parent POM) into the local repository
mvn -B -q -f ../pom.xml install -pl aars -am -DskipTests > /dev/null 2>&1
for scope in compile provided; do
  mvn -B -q dependency:build-classpath -DexcludeGroupIds=com.lessy.android -Dmdep.includeScope=$scope \
      -Dmdep.outputFile="$PWD/$OUT/$scope.txt" > /dev/null 2>&1
done
find "$PWD/$OUT/src" "$PWD/target/generated-sources/aapt" -name '*.java' > "$OUT/java-files.txt"
javac -proc:none -nowarn -Xmaxerrs 1000000 -encoding UTF-8 -d "$OUT/java-classes" \
    -cp "target/classes:../aars/target/classes:$(cat "$OUT/compile.txt"):$(cat "$OUT/provided.txt")" \
    @"$OUT/java-files.txt" > "$OUT/javac.log" 2>&1
sed -E 's#^(/[^:]+\.java):([0-9]+): error: #[ERROR] \1:[\2,1] #' "$OUT/javac.log" > "$OUT/javac.norm.log"
python3 scripts/errors_by_file.py "$OUT/javac.norm.log" "$OUT/src" > "$OUT/javac-errors.txt"
cat "$OUT/kotlin-errors.txt" "$OUT/javac-errors.txt" > "$OUT/errors.txt"
echo "failing files: $(grep -c '^[^ ]' "$OUT/errors.txt") (Kotlin $(grep -c '^[^ ]' "$OUT/kotlin-errors.txt"), javac $(grep -c '^[^ ]' "$OUT/javac-errors.txt")); errors per file in app/$OUT/errors.txt"
