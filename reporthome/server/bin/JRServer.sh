#!/bin/sh
# Starts the report server stand-in (jet.server.ReportServer) on this machine, on the port given by
# -p, holding jreport.lck beside this script while it runs (-ap, the admin port, is not used).
# java is taken from JAVA_HOME, else from the PATH; it finds the stand-in's classes in CLASSPATH.
# Both come from the environment of the designer, which starts this script.
cd "$(dirname "$0")"
port=8888
while [ $# -gt 0 ]; do
  [ "$1" = "-p" ] && port="$2" && shift
  shift
done
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" jet.server.ReportServer "$port" "$(pwd)/jreport.lck"
