# For developers: compiles (and with "test", tests) the packages of tools/parts/*.txt plus extra
# ones, in a build folder of its own, so that several can build side by side.
# usage: sh tools/try-build.sh NAME 'com/gardatix/phoenix/foo/**,com/gardatix/phoenix/bar/**' [test-compile|test] [mvn args...]
set -eu
cd "$(dirname "$0")/.."
name=$1; extra=${2:-none/**}; goal=${3:-test-compile}; shift 3 2>/dev/null || shift $#
exec mvn -B -o -f app/pom.xml -Dbuild.dir="$PWD/app/target-$name" "-Dextra.packages=${extra:-none/**}" "$goal" "$@"
