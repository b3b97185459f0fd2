#!/usr/bin/env bash
# Installs (once) and starts Debian's Virtuoso on this machine, listening on loopback:
# SPARQL at http://localhost:8890/sparql, the dba account with its default password.
#   scripts/virtuoso.sh             install if missing, start, wait until the SPARQL endpoint answers
#   scripts/virtuoso.sh load F G    load the Turtle file F into the named graph G (replacing it)
set -euo pipefail
SPARQL=http://localhost:8890

if [ "${1:-}" = load ]; then
    curl -sSf --digest -u dba:dba -X PUT -H 'Content-Type: text/turtle' --data-binary @"$2" \
        --url-query "graph-uri=$3" "$SPARQL/sparql-graph-crud-auth"
    echo "loaded $2 into <$3>"
    exit 0
fi

if ! command -v virtuoso-t >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq virtuoso-opensource curl >/dev/null
fi
if ! curl -sf "$SPARQL/sparql?query=ASK%7B%7D" >/dev/null; then
    (cd /var/lib/virtuoso-opensource-7/db && virtuoso-t +configfile /etc/virtuoso-opensource-7/virtuoso.ini)
    for _ in $(seq 1 120); do
        curl -sf "$SPARQL/sparql?query=ASK%7B%7D" >/dev/null && break
        sleep 1
    done
fi
curl -sf "$SPARQL/sparql?query=ASK%7B%7D" >/dev/null && echo "Virtuoso is up: $SPARQL/sparql"
