#!/usr/bin/env bash
# Starts the API stand-in and the app (in Robolectric, from its launcher), pointed at each other.
# Commands are read from standard input; with none, it shows the splash and the screen it routes to.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dapi.port="${API_PORT:-18080}" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.velnovel.principal.StartApp
