#!/usr/bin/env bash
# Private network for the stand-ins (run as root): stubs/netns.sh CMD...
#
# Makes two network namespaces joined by one veth pair:
#   mgrpc  (PC side)     vpc  10.99.0.1/24, loopback up, default route dev vpc
#                        (so 255.255.255.255 and 10.99.0.255 stay on the veth)
#   mgrdev (device side) vdev every "ip" of devices.json, /24 (the stand-in devices: 10.99.0.2, .3, .4),
#                        10.99.0.10/24 (update/firmware server), loopback up, default route dev vdev
# and a second veth pair without addresses for LLDP only: lpc (PC side) - ldev (device side), on which
# stub.DeviceStub starts one LLDP sender per identity (stubs/target/native/lldpsend, LLDP_SEND/LLDP_IF);
# the PC side lists it after vpc, so the program hears LLDP only once lpc is chosen in its network-card combo.
# starts in mgrdev the device stand-in (stub.DeviceStub stubs/devices.json) and the update/firmware stand-in (stub.UpdateServer 10.99.0.10 9017 stubs/server),
# waits until TCP 19000 of each device address in devices.json and 10.99.0.10:9017 answer, runs CMD in mgrpc with the caller's
# environment, then stops the stand-ins, deletes all it made and returns CMD's exit code.
# Leftovers of an earlier killed run are removed first. Build the stand-ins before: mvn -B -q -f stubs/pom.xml package
# Stand-in output goes to $STUB_LOG_DIR (default: a new folder /tmp/netns-stubs.XXXXXX, kept after the run).
# NETNS_PREFIX (default mgr) prefixes the namespace and veth names, so that runs side by side don't meet.
set -euo pipefail

if [ "$#" -eq 0 ]; then
	echo "usage: $0 CMD [ARGS...]" >&2
	exit 2
fi

P="${NETNS_PREFIX:-mgr}"
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
JAR="$STUBS/target/stubs.jar"
CP="$JAR:$STUBS/target/lib/*"
WAIT_SECONDS="${STUB_WAIT_SECONDS:-30}"
LOG_DIR="${STUB_LOG_DIR:-$(mktemp -d /tmp/netns-stubs.XXXXXX)}"
mkdir -p "$LOG_DIR"
PIDS=()

# 结束命名空间里剩下的进程
kill_ns_pids() {
	local ns="$1" pid
	for pid in $(ip netns pids "$ns" 2>/dev/null); do
		kill "$pid" 2>/dev/null || true
	done
	for _ in 1 2 3 4 5 6 7 8 9 10; do
		[ -z "$(ip netns pids "$ns" 2>/dev/null)" ] && return 0
		sleep 0.2
	done
	for pid in $(ip netns pids "$ns" 2>/dev/null); do
		kill -9 "$pid" 2>/dev/null || true
	done
}

# 删除命名空间和veth（包括上次被杀掉的运行留下的）
remove_all() {
	local pid ns
	for pid in "${PIDS[@]}"; do
		kill "$pid" 2>/dev/null || true
	done
	for pid in "${PIDS[@]}"; do
		wait "$pid" 2>/dev/null || true
	done
	PIDS=()
	for ns in "$P"dev "$P"pc; do
		if ip netns list | grep -qw "$ns"; then
			kill_ns_pids "$ns"
			ip netns del "$ns" 2>/dev/null || true
		fi
	done
	ip link del "$P"vpc 2>/dev/null || true
	ip link del "$P"vdev 2>/dev/null || true
	ip link del "$P"lpc 2>/dev/null || true
	ip link del "$P"ldev 2>/dev/null || true
}

cleanup() {
	local rc=$?
	set +e
	trap - EXIT INT TERM HUP
	remove_all
	exit "$rc"
}

# 等待TCP端口应答
wait_port() {
	local host="$1" port="$2" pid="$3" name="$4" i
	for ((i = 0; i < WAIT_SECONDS * 5; i++)); do
		if ip netns exec "$P"dev timeout 1 bash -c "exec 3<>/dev/tcp/$host/$port" 2>/dev/null; then
			return 0
		fi
		if ! kill -0 "$pid" 2>/dev/null; then
			echo "netns.sh: $name exited before $host:$port answered; its log:" >&2
			tail -n 30 "$LOG_DIR/$name.log" >&2 || true
			return 1
		fi
		sleep 0.2
	done
	echo "netns.sh: $name did not answer on $host:$port within ${WAIT_SECONDS}s; its log:" >&2
	tail -n 30 "$LOG_DIR/$name.log" >&2 || true
	return 1
}

remove_all
trap cleanup EXIT
trap 'exit 130' INT
trap 'exit 143' TERM
trap 'exit 129' HUP

ip netns add "$P"pc
ip netns add "$P"dev
ip link add "$P"vpc type veth peer name "$P"vdev
ip link set "$P"vpc netns "$P"pc
ip link set "$P"vdev netns "$P"dev

ip -n "$P"pc link set lo up
ip -n "$P"pc addr add 10.99.0.1/24 brd + dev "$P"vpc
ip -n "$P"pc link set "$P"vpc up
ip -n "$P"pc route add default dev "$P"vpc

ip -n "$P"dev link set lo up
# every device address that devices.json lists
DEV_IPS=$(grep -o '"ip": *"10\.99\.0\.[0-9]*"' "$STUBS/devices.json" | grep -o '10\.99\.0\.[0-9]*')
for dev_ip in $DEV_IPS; do
	ip -n "$P"dev addr add "$dev_ip"/24 brd + dev "$P"vdev
done
ip -n "$P"dev addr add 10.99.0.10/24 brd + dev "$P"vdev
ip -n "$P"dev link set "$P"vdev up
ip -n "$P"dev route add default dev "$P"vdev

ip link add "$P"lpc type veth peer name "$P"ldev
ip link set "$P"lpc netns "$P"pc
ip link set "$P"ldev netns "$P"dev
ip -n "$P"pc link set "$P"lpc up
ip -n "$P"dev link set "$P"ldev up

if [ ! -f "$JAR" ]; then
	echo "netns.sh: $JAR missing; build it first: mvn -B -q -f $STUBS/pom.xml package" >&2
	exit 1
fi
echo "netns.sh: stand-in logs in $LOG_DIR" >&2

ip netns exec "$P"dev env LLDP_SEND="$STUBS/target/native/lldpsend" LLDP_IF="$P"ldev java -cp "$CP" stub.DeviceStub "$STUBS/devices.json" >"$LOG_DIR/DeviceStub.log" 2>&1 &
PIDS+=("$!")
DEVICE_PID="$!"
ip netns exec "$P"dev java -cp "$CP" stub.UpdateServer 10.99.0.10 9017 "$STUBS/server" >"$LOG_DIR/UpdateServer.log" 2>&1 &
PIDS+=("$!")
SERVER_PID="$!"

for dev_ip in $DEV_IPS; do
	wait_port "$dev_ip" 19000 "$DEVICE_PID" DeviceStub
done
wait_port 10.99.0.10 9017 "$SERVER_PID" UpdateServer
# the device stand-in prints this line once all of its ports (UDP and SSH too) are up
for ((i = 0; i < WAIT_SECONDS * 5; i++)); do
	grep -q '^DeviceStub state folder:' "$LOG_DIR/DeviceStub.log" && break
	sleep 0.2
done

# CMD runs as a background job so that a signal to this script is handled at once (the trap then
# ends CMD too); its standard input stays the caller's.
ip netns exec "$P"pc "$@" <&0 &
set +e
wait "$!"
rc=$?
set -e
exit "$rc"
