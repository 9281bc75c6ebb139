#!/usr/bin/env bash
# Builds the program and the stand-ins, then runs in the private network of stubs/netns.sh (as root):
#   stubs/run.sh        starts the program in the working folder run/ (the shipped conf files,
#                       conf/server.json pointing the update check at the update stand-in, and the
#                       the stand-in tool jar under the tool names of conf/sfName.json, and the
#                       lqSearch.dll marker that turns on the native search path of stubs/lqsearch)
#   stubs/run.sh test [MAVEN ARGS]   runs the tests under Xvfb (e.g. -Dtest=MainWindowTest)
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
mvn -B -q -f stubs/pom.xml package
# 原生替身: 搜索库 lqSearch（System.loadLibrary 找 liblqSearch.so，JNA 找 "lqSearch.dll" 即 liblqSearch.dll.so）
# 和设备一侧的 LLDP 发送程序
native=stubs/target/native
mkdir -p "$native"
gcc -shared -fPIC -O2 -Wall -o "$native/liblqSearch.so" stubs/lqsearch/lqsearch.c -lX11 -lpthread
ln -sf liblqSearch.so "$native/liblqSearch.dll.so"
gcc -O2 -Wall -o "$native/lldpsend" stubs/lldpsend/lldpsend.c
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
# main 只在工作目录有 lqSearch.dll 时走原生路径（库加载失败时它删掉这个文件）
touch run/lqSearch.dll
cd run
# the maker's configuration and monitor tools: the stand-in tool jar under the names the program reads
# from conf/sfName.json (which the program writes at its first start)
(
	for _ in $(seq 150); do [ -s conf/sfName.json ] && break; sleep 0.2; done
	for name in $(grep -o '"\(cof\|clt\)":"[^"]*"' conf/sfName.json 2>/dev/null | cut -d'"' -f4); do
		cp "$root/stubs/target/tool.jar" "$name.jar"
	done
) &
exec "$root/stubs/netns.sh" java -Djava.library.path="$root/$native" -Djna.library.path="$root/$native" -jar "$root/target/mgr-1.0.jar"
