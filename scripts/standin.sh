#!/usr/bin/env bash
# Build step run by Maven (process-test-classes) for the server stand-in (stubs/server).
#   standin.sh start <ip> <classpath>: compiles stubs/server/java into target/standin/classes and
#     runs it on <ip>:9200 in its own JVM (started async by exec-maven-plugin, which destroys it
#     when Maven ends; it also exits by itself when Maven's process is gone). Log:
#     target/standin/server.log.
#   standin.sh wait <ip>: waits (at most 60 s) until that stand-in accepts connections.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
IP="${2:-127.0.0.1}"
case "$1" in
  start)
    mkdir -p $D
    rm -rf $D/classes $D/files $D/ready
    cp -r stubs/server/seed/files $D/files
    # $PPID is Maven's JVM; `exec` keeps $$ as the stand-in's own pid.
    echo "$PPID $$" > $D/pid
    if ! javac -encoding UTF-8 -nowarn -d $D/classes -cp "$3" $(find stubs/server/java -name '*.java') \
        > $D/server.log 2>&1; then
      cat $D/server.log
      exit 1
    fi
    exec java -Djava.awt.headless=true -cp "$D/classes:$3" standin.StandIn \
      "$IP" 9200 $D/server.p12 stubs/server/seed.json $D "$PPID" < /dev/null
    ;;
  wait)
    for _ in $(seq 1 120); do
      read -r maven pid 2>/dev/null < $D/pid || true
      if [ "${maven:-}" = "$PPID" ]; then
        if [ "$(cat $D/ready 2>/dev/null)" = "$PPID" ] && (exec 3<> "/dev/tcp/$IP/9200") 2>/dev/null; then
          exit 0
        fi
        kill -0 "$pid" 2>/dev/null || break
      fi
      sleep 0.5
    done
    echo "The server stand-in did not come up on $IP:9200; the end of $D/server.log:" >&2
    tail -n 30 $D/server.log >&2 || true
    exit 1
    ;;
esac
