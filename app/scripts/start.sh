#!/bin/bash
# Starts the app as Android does, under Robolectric (the app's host here): the manifest's App, then
# MainActivity from the launcher intent, or from a VIEW intent carrying the given URI. Prints the
# visible screen (class, position and size, id, text of each shown view) and writes
# app/target/start/screen.png.
# usage (from the repository root): bash app/scripts/start.sh [uri]
set -euo pipefail
cd "$(dirname "$0")/../.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss8m}"
mvn -B -q -pl aars,app -am test-compile surefire:test@start -Dstart.uri="${1:-}" | sed -n '/^START screen:/,$p'
