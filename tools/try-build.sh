# For developers: compiles (and with "test", tests) the packages of tools/parts/*.txt plus extra
# ones, in a build folder of its own, so that several can build side by side.
# usage: sh tools/try-build.sh NAME 'com/gardatix/phoenix/foo/**,com/gardatix/phoenix/bar/**' [test-compile|test] [mvn args...]
# At most BUILD_SLOTS (default 2) of these builds run at once; the others wait for a slot.
set -eu
cd "$(dirname "$0")/.."
name=$1; extra=${2:-none/**}; goal=${3:-test-compile}; shift 3 2>/dev/null || shift $#
while :; do
  for i in $(seq 1 "${BUILD_SLOTS:-2}"); do
    exec 9>"/tmp/try-build-slot-$i"
    if flock -n 9; then break 2; fi
  done
  sleep 5
done
export MAVEN_OPTS="-Xmx4g"
exec mvn -B -o -f app/pom.xml -Dbuild.dir="$PWD/app/target-$name" "-Dextra.packages=${extra:-none/**}" "$goal" "$@"
