#!/bin/bash
# Starts the app as Android does, under Robolectric (the app's host here): the manifest's App, then
# MainActivity from the launcher intent, or from a VIEW intent carrying the given URI. Prints the
# visible screen (class, position and size, id, text of each shown view) and writes
# app/target/start/screen.png. With --backend URL (the local backend of stubs/backend, e.g.
# http://127.0.0.1:8080) the app's vital-endpoints setting names that server, the first start's
# onboarding is passed as a user does, and a URI comes to the running MainActivity after it; without
# it the device has no network.
# usage (from the repository root): bash app/scripts/start.sh [--backend URL] [uri]
set -euo pipefail
cd "$(dirname "$0")/../.."
BACKEND=
if [ "${1:-}" = "--backend" ]; then BACKEND="$2"; shift 2; fi
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss8m}"
mvn -B -q -pl aars,app -am test-compile surefire:test@start -Dstart.uri="${1:-}" -Dstart.backend="$BACKEND" \
    | sed -n '/^START s\(creen\|tarted\):/,$p'
