#!/bin/bash
# Usage: sources.sh   (run by Maven in generate-sources, from the project dir)
# Copies src/main/java into target/java less the first-commit files listed in excluded-sources.txt
# (files that do not compile yet; README: "Left out of the build"). target/java is what javac compiles.
set -euo pipefail
T=target
rm -rf $T/java && mkdir -p $T/java
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -vxF -f <(grep -v '^#' ../../../excluded-sources.txt) || true) \
  | tar -C src/main/java -cf - -T - | tar -C $T/java -xf -
