/*
 * Stand-in for the LLDP announcements of a gateway device: sends one LLDP frame (ethertype 0x88cc, to
 * 01:80:c2:00:00:0e) every INTERVAL seconds on CARD through an AF_PACKET raw socket (needs root).
 * stub.DeviceStub starts one per identity of devices.json when netns.sh gives it LLDP_SEND and LLDP_IF.
 *
 *   lldpsend CARD MAC SN IP PORT DESCRIPTION [INTERVAL]
 *
 * TLVs: chassis ID = MAC (subtype 4), port ID = PORT (subtype 5, interface name), TTL 120,
 * system name = SN, system description = DESCRIPTION ("model softVer sysVer", read so by the stand-in
 * library stubs/lqsearch), management address = IP (IPv4).
 */
#include <arpa/inet.h>
#include <linux/if_packet.h>
#include <net/if.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static unsigned char frame[1500];
static int len;

static void tlv(int type, const void *v, int n)
{
	frame[len++] = (type << 1) | (n >> 8);
	frame[len++] = n & 0xff;
	memcpy(frame + len, v, n);
	len += n;
}

static void tlv_sub(int type, int sub, const void *v, int n)
{
	unsigned char b[256];
	b[0] = sub;
	memcpy(b + 1, v, n);
	tlv(type, b, n + 1);
}

int main(int argc, char **argv)
{
	unsigned char mac[6], ttl[2] = { 0, 120 }, mgmt[12];
	struct sockaddr_ll to;
	int s, interval = argc > 7 ? atoi(argv[7]) : 2;

	if (argc < 7 || sscanf(argv[2], "%hhx:%hhx:%hhx:%hhx:%hhx:%hhx", &mac[0], &mac[1], &mac[2], &mac[3], &mac[4], &mac[5]) != 6
	    || strlen(argv[5]) > 200 || strlen(argv[6]) > 255) {
		fprintf(stderr, "usage: lldpsend CARD MAC SN IP PORT DESCRIPTION [INTERVAL]\n");
		return 2;
	}
	memcpy(frame, "\x01\x80\xc2\x00\x00\x0e", 6);
	memcpy(frame + 6, mac, 6);
	frame[12] = 0x88;
	frame[13] = 0xcc;
	len = 14;
	tlv_sub(1, 4, mac, 6);
	tlv_sub(2, 5, argv[5], strlen(argv[5]));
	tlv(3, ttl, 2);
	tlv(5, argv[3], strlen(argv[3]) > 255 ? 255 : strlen(argv[3]));
	tlv(6, argv[6], strlen(argv[6]));
	mgmt[0] = 5;  /* address string length: subtype + 4 bytes */
	mgmt[1] = 1;  /* IPv4 */
	if (inet_pton(AF_INET, argv[4], mgmt + 2) != 1) {
		fprintf(stderr, "lldpsend: bad IP %s\n", argv[4]);
		return 2;
	}
	mgmt[6] = 2;  /* interface numbering: ifIndex */
	memset(mgmt + 7, 0, 4);
	mgmt[11] = 0; /* no OID */
	tlv(8, mgmt, 12);
	tlv(0, "", 0);

	s = socket(AF_PACKET, SOCK_RAW, htons(0x88cc));
	memset(&to, 0, sizeof(to));
	to.sll_family = AF_PACKET;
	to.sll_protocol = htons(0x88cc);
	to.sll_ifindex = if_nametoindex(argv[1]);
	to.sll_halen = 6;
	memcpy(to.sll_addr, frame, 6);
	if (s < 0 || to.sll_ifindex == 0) {
		perror("lldpsend");
		return 1;
	}
	printf("lldpsend: %s on %s every %d s\n", argv[3], argv[1], interval);
	fflush(stdout);
	for (;;) {
		if (sendto(s, frame, len, 0, (struct sockaddr *)&to, sizeof(to)) != len)
			perror("lldpsend: sendto");
		sleep(interval);
	}
}
