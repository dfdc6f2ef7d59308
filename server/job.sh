#!/usr/bin/env bash
# Runs JobInvoker <job> against the running server, with WildFly's client library on the classpath.
# The server address is the system property msiedit.server (remote+http://localhost:8080 when unset),
# e.g. JAVA_OPTS=-Dmsiedit.server=remote+http://localhost:8080 bash server/job.sh diagnostics
set -eu
cd "$(dirname "$0")/.."
LIB=server/run/client-lib
if [ ! -d $LIB ]; then
	for artifact in org.wildfly:wildfly-client-all:26.1.3.Final log4j:log4j:1.2.17; do
		mvn -B -q dependency:copy -Dartifact=$artifact -DoutputDirectory=$LIB
	done
fi
[ -d target/classes ] || mvn -B -q compile
exec java ${JAVA_OPTS:-} -cp "target/classes:$LIB/*" -Dlog4j.configuration=file:server/client-log4j.properties \
	dk.jaldevik.msiedit.core.invoker.JobInvoker "$@"
