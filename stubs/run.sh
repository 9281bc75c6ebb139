#!/usr/bin/env bash
# Builds the program and the stand-ins, then runs in the private network of stubs/netns.sh (as root):
#   stubs/run.sh        starts the program in the working folder run/ (the shipped conf files,
#                       conf/server.json pointing the update check at the update stand-in, and the
#                       stand-in tool jar under the tool names of conf/sfName.json)
#   stubs/run.sh test [MAVEN ARGS]   runs the tests under Xvfb (e.g. -Dtest=MainWindowTest)
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
mvn -B -q -f stubs/pom.xml package
if [ "${1:-}" = test ]; then
	shift
	# fetched here: the private network reaches no registry
	mvn -B -q test -DskipTests dependency:get -Dartifact=org.apache.maven.surefire:surefire-junit4:3.2.5
	rm -rf target/stub-state
	export DEVICE_STUB_STATE_DIR="$root/target/stub-state"
	exec stubs/netns.sh xvfb-run -a -n $((100 + RANDOM % 800)) -s "-screen 0 1600x1000x24" mvn -o -B test "$@"
fi
mvn -B -q package -DskipTests
mkdir -p run/conf
cp -n src/main/conf/* run/conf/
echo "http://10.99.0.10:9017" > run/conf/server.json
cd run
# the maker's configuration and monitor tools: the stand-in tool jar under the names the program reads
# from conf/sfName.json (which the program writes at its first start)
(
	for _ in $(seq 150); do [ -s conf/sfName.json ] && break; sleep 0.2; done
	for name in $(grep -o '"\(cof\|clt\)":"[^"]*"' conf/sfName.json 2>/dev/null | cut -d'"' -f4); do
		cp "$root/stubs/target/tool.jar" "$name.jar"
	done
) &
exec "$root/stubs/netns.sh" java -jar "$root/target/mgr-1.0.jar"
