#!/usr/bin/env bash
# Runs Maven, or starts the stand-in host, with the machine's Temurin JDK (its folder name differs by CPU).
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME="$(ls -d /usr/lib/jvm/temurin-*-jdk* | sort -V | tail -n 1)"
export JAVA_HOME
if [ "${1:-}" = start ]; then
    exec "$JAVA_HOME/bin/java" -javaagent:stubs/target/stubs.jar -cp 001_ftb/target/ventiftb.jar:002_venti/target/venti.jar net.neoforged.fml.loading.Launcher
fi
exec mvn -B "$@"
