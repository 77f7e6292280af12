#!/usr/bin/env bash
# Starts an Eclipse 3.3 IDE workbench, assembled from Maven Central's bundles in target/host,
# with this plug-in and the stand-in bundles of stubs/ installed, on the workspace folder $1.
set -euo pipefail
cd "$(dirname "$0")"
workspace=$(realpath -m "${1:?usage: ./workbench.sh WORKSPACE}")
mvn -B -q -Pide package -DskipTests
host=$PWD/target/host
bundles="reference:file:$PWD/target/classes@5:start,reference:file:$PWD/target/stubs-bundle"
bundles="$bundles,reference:file:$PWD/stubs/com.ibm.etools.webservice.consumption.ui"
for jar in "$host"/plugins/*.jar; do
  case "$(basename "$jar")" in
    osgi-*) osgi=$jar; continue;;
    common-*) start=@2:start;;
    configurator-*) start=@3:start;;
    runtime-*) start=@start;;
    *) start=;;
  esac
  bundles="$bundles,reference:file:$jar$start"
done
mkdir -p "$host/configuration"
cat > "$host/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
osgi.java.profile=jar:file:$osgi!/JavaSE-1.6.profile
org.osgi.framework.executionenvironment=OSGi/Minimum-1.0,OSGi/Minimum-1.1,JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.7,JavaSE-17
INI
exec java -jar "$osgi" -configuration "$host/configuration" -data "$workspace" -ws gtk -consoleLog
