#!/usr/bin/env bash
# Starts the module in WildFly 26.1.3.Final (profile standalone-full), with MariaDB, GreenMail as
# the SMTP server and the quartz-ra.rar stand-in (stubs/quartz-ra). server/stop.sh stops it.
set -eu
cd "$(dirname "$0")/.."
RUN=server/run
JBOSS_HOME=$RUN/wildfly-26.1.3.Final
CLI="$JBOSS_HOME/bin/jboss-cli.sh"

# MariaDB with the database msi
bash server/mariadb.sh
if ! mariadb -uroot -e "USE msi" 2>/dev/null; then
	mariadb -uroot -e "CREATE DATABASE msi"
	mariadb -uroot msi < src/main/sql/schema.sql
fi

# The module, the adapter and the served packages
mvn -B -q package -DskipTests
mvn -B -q -f stubs/quartz-ra/pom.xml package
mkdir -p $RUN/lib
for artifact in org.wildfly:wildfly-dist:26.1.3.Final:zip com.icegreen:greenmail-standalone:1.6.15 \
		org.mariadb.jdbc:mariadb-java-client:3.5.6 commons-lang:commons-lang:2.6; do
	mvn -B -q dependency:copy -Dartifact=$artifact -DoutputDirectory=$RUN/lib -Dmdep.stripVersion=true
done

# WildFly, unpacked and configured once
if [ ! -d $JBOSS_HOME ]; then
	unzip -q $RUN/lib/wildfly-dist.zip -d $RUN
	"$CLI" --file=server/configure.cli
fi

# GreenMail: SMTP on 127.0.0.1:3025, IMAP on 127.0.0.1:3143, its API on 127.0.0.1:8180
if [ ! -f $RUN/greenmail.pid ] || ! kill -0 "$(cat $RUN/greenmail.pid)" 2>/dev/null; then
	nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
		-Dgreenmail.auth.disabled -Dgreenmail.api.port=8180 -jar $RUN/lib/greenmail-standalone.jar > $RUN/greenmail.log 2>&1 &
	echo $! > $RUN/greenmail.pid
fi

# WildFly, then the deployments in order
if ! "$CLI" -c ":read-attribute(name=server-state)" >/dev/null 2>&1; then
	nohup "$JBOSS_HOME/bin/standalone.sh" -c standalone-full.xml > $RUN/wildfly.out 2>&1 &
	for i in $(seq 1 120); do
		"$CLI" -c ":read-attribute(name=server-state)" 2>/dev/null | grep -q running && break
		sleep 1
	done
fi
"$CLI" -c --commands="deploy $RUN/lib/commons-lang.jar --force,\
deploy stubs/quartz-ra/target/quartz-ra.rar --force,\
deploy target/msiedit-core-1.0-SNAPSHOT.jar --name=msiedit-core.jar --force"
"$CLI" -c "deployment-info"
echo "Server log: $JBOSS_HOME/standalone/log/server.log"
