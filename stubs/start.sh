#!/bin/sh
# Starts the app on the phone's stand-in: builds it, serves the stand-in news sites
# (stubs/NewsServer on 127.0.0.1:80, named by stubs/hosts in a private mount namespace),
# and runs stubs/Launcher, which reads one user action a line from standard input.
set -e
cd "$(dirname "$0")/.."
if [ "$1" != "--hosts-mounted" ]; then
    exec unshare -m sh -c 'mount --bind stubs/hosts /etc/hosts && exec "$@"' sh sh stubs/start.sh --hosts-mounted
fi
mvn -q -B -DskipTests process-test-classes dependency:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2 </dev/null
CP="target/test-classes:target/classes:target/androidx-test-monitor/classes.jar:$(cat target/classpath.txt)"
java -cp "$CP" stubs.NewsServer stubs/news >&2 &
SERVER=$!
trap "kill $SERVER" EXIT INT TERM
java -Drobolectric.usePreinstrumentedJars=false -cp "$CP" stubs.Launcher
