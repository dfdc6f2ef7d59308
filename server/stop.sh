#!/usr/bin/env bash
# Stops WildFly and GreenMail started by server/start.sh
cd "$(dirname "$0")/.."
server/run/wildfly-26.1.3.Final/bin/jboss-cli.sh -c ":shutdown"
[ -f server/run/greenmail.pid ] && kill "$(cat server/run/greenmail.pid)" && rm server/run/greenmail.pid
