/*
 * Stand-in for the maker's native search library lqSearch (lqSearch.dll on Windows), which the program
 * loads with System.loadLibrary("lqSearch") and calls through JNA (lq.com.dll.LqSearch). Built by
 * stubs/run.sh as liblqSearch.so (plus the name liblqSearch.dll.so, which JNA looks for when asked for
 * "lqSearch.dll" on Linux). Layouts as in lq.com.dll.NetworkCardInfo and lq.com.dll.LQSGatewayInfo.
 *
 *   lq_get_network_card   the machine's network cards (getifaddrs), non-loopback ones first;
 *                         nFirstIndex = the selected card (the first one until lq_switch_network_card)
 *   lq_lldp_start         a thread listens on the card for LLDP frames (ethertype 0x88cc, AF_PACKET raw
 *                         socket, needs root) and calls the callback once per frame
 *   lq_switch_network_card  selects a card; the listener moves to it
 *   lq_active_windows     raises the X11 top-level window with that title (_NET_WM_NAME or WM_NAME);
 *                         0 when found
 *
 * Gateway fields taken from an LLDP frame: SN = system name (else chassis ID), IP = IPv4 management
 * address, ETH = port ID, model / software version / system version = the first, second and remaining
 * words of the system description (the stand-in device, stubs/lldpsend, sends "model softVer sysVer").
 * What a frame lacks (password, time, ...) stays empty.
 */
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <linux/if_packet.h>
#include <net/ethernet.h>
#include <net/if.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>
#include <X11/Xatom.h>
#include <X11/Xlib.h>
#include <X11/Xutil.h>

#define MAX_CARDS 16

typedef struct {
	char szName[256];
	char szDesc[256];
} NetworkCard;

typedef struct {
	int nCount;
	int nFirstIndex;
	NetworkCard networkName[MAX_CARDS];
} NetworkCardInfo;

typedef struct {
	char szSn[64];
	char szPswd[64];
	char szIp[64];
	char szETH[64];
	char szModel[64];
	char szSoftVer[64];
	char szSystemVer[64];
	char szTime[64];
} LQSGatewayInfo;

typedef void (*lq_callback)(LQSGatewayInfo *info);

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char selected[IFNAMSIZ];  /* chosen card, "" = the first one */
static int sock = -1;            /* LLDP socket on the chosen card */
static lq_callback callback;
static int listening;

/* 网卡列表: 非回环网卡在前 */
static int list_cards(NetworkCardInfo *nc)
{
	struct ifaddrs *all, *a;
	int pass, i;

	memset(nc, 0, sizeof(*nc));
	if (getifaddrs(&all) != 0)
		return -1;
	for (pass = 0; pass < 2; pass++) {
		for (a = all; a; a = a->ifa_next) {
			int loop = (a->ifa_flags & IFF_LOOPBACK) != 0;
			if (!a->ifa_addr || a->ifa_addr->sa_family != AF_PACKET || loop != pass || nc->nCount == MAX_CARDS)
				continue;
			NetworkCard *c = &nc->networkName[nc->nCount++];
			snprintf(c->szName, sizeof(c->szName), "%s", a->ifa_name);
			snprintf(c->szDesc, sizeof(c->szDesc), "%s", a->ifa_name);
		}
	}
	/* 描述: 名称加 IPv4 地址 */
	for (a = all; a; a = a->ifa_next) {
		if (!a->ifa_addr || a->ifa_addr->sa_family != AF_INET)
			continue;
		for (i = 0; i < nc->nCount; i++) {
			NetworkCard *c = &nc->networkName[i];
			if (strcmp(c->szName, a->ifa_name) == 0 && strcmp(c->szName, c->szDesc) == 0) {
				char ip[INET_ADDRSTRLEN];
				inet_ntop(AF_INET, &((struct sockaddr_in *)a->ifa_addr)->sin_addr, ip, sizeof(ip));
				snprintf(c->szDesc, sizeof(c->szDesc), "%s (%s)", a->ifa_name, ip);
			}
		}
	}
	freeifaddrs(all);
	for (i = 0; i < nc->nCount; i++)
		if (strcmp(nc->networkName[i].szName, selected) == 0)
			nc->nFirstIndex = i;
	return nc->nCount > 0 ? 0 : -1;
}

int lq_get_network_card(NetworkCardInfo *nc)
{
	int r;
	pthread_mutex_lock(&lock);
	r = list_cards(nc);
	pthread_mutex_unlock(&lock);
	return r;
}

/* 在选中的网卡上打开 LLDP 套接字（持锁调用） */
static int open_socket(void)
{
	struct sockaddr_ll sll;
	if (sock >= 0)
		close(sock);
	sock = socket(AF_PACKET, SOCK_RAW, htons(ETH_P_LLDP));
	if (sock < 0) {
		perror("lqSearch: socket");
		return -1;
	}
	memset(&sll, 0, sizeof(sll));
	sll.sll_family = AF_PACKET;
	sll.sll_protocol = htons(ETH_P_LLDP);
	sll.sll_ifindex = if_nametoindex(selected);
	if (sll.sll_ifindex == 0 || bind(sock, (struct sockaddr *)&sll, sizeof(sll)) != 0) {
		perror("lqSearch: bind");
		close(sock);
		sock = -1;
		return -1;
	}
	return 0;
}

static void copy(char *dst, const unsigned char *src, int len)
{
	if (len > 63)
		len = 63;
	memcpy(dst, src, len);
	dst[len] = 0;
}

static void copy_mac(char *dst, const unsigned char *m)
{
	snprintf(dst, 64, "%02x:%02x:%02x:%02x:%02x:%02x", m[0], m[1], m[2], m[3], m[4], m[5]);
}

/* 一个 LLDP 帧 → 网关信息 */
static void parse(const unsigned char *f, int n, LQSGatewayInfo *g)
{
	char chassis[64] = "", desc[256] = "";
	int off = 14;

	memset(g, 0, sizeof(*g));
	while (off + 2 <= n) {
		int type = f[off] >> 1, len = ((f[off] & 1) << 8) | f[off + 1];
		const unsigned char *v = f + off + 2;
		if (type == 0 || off + 2 + len > n)
			break;
		if (type == 1 && len > 1) {          /* chassis ID */
			if (v[0] == 4 && len == 7)
				copy_mac(chassis, v + 1);
			else
				copy(chassis, v + 1, len - 1);
		} else if (type == 2 && len > 1) {   /* port ID */
			if (v[0] == 3 && len == 7)
				copy_mac(g->szETH, v + 1);
			else
				copy(g->szETH, v + 1, len - 1);
		} else if (type == 5) {              /* system name */
			copy(g->szSn, v, len);
		} else if (type == 6) {              /* system description */
			int l = len < (int)sizeof(desc) - 1 ? len : (int)sizeof(desc) - 1;
			memcpy(desc, v, l);
			desc[l] = 0;
		} else if (type == 8 && len >= 6 && v[0] == 5 && v[1] == 1) { /* IPv4 management address */
			inet_ntop(AF_INET, v + 2, g->szIp, sizeof(g->szIp));
		}
		off += 2 + len;
	}
	if (!g->szSn[0])
		strcpy(g->szSn, chassis);
	char *save = NULL, *w = strtok_r(desc, " ", &save);
	if (w)
		copy(g->szModel, (unsigned char *)w, strlen(w));
	if ((w = strtok_r(NULL, " ", &save)))
		copy(g->szSoftVer, (unsigned char *)w, strlen(w));
	if ((w = strtok_r(NULL, "", &save)))
		copy(g->szSystemVer, (unsigned char *)w, strlen(w));
}

/* 监听线程: 每个 LLDP 帧调用一次回调 */
static void *listen_loop(void *arg)
{
	unsigned char buf[1600];
	LQSGatewayInfo g;
	(void)arg;
	for (;;) {
		pthread_mutex_lock(&lock);
		struct pollfd p = { sock, POLLIN, 0 };
		if (sock >= 0 && poll(&p, 1, 50) > 0) {
			int n = recv(sock, buf, sizeof(buf), 0);
			if (n > 14) {
				parse(buf, n, &g);
				callback(&g);
			}
		}
		pthread_mutex_unlock(&lock);
		usleep(sock < 0 ? 50000 : 1000);
	}
	return NULL;
}

int lq_lldp_start(const char *card, lq_callback cb)
{
	pthread_t t;
	int r;
	pthread_mutex_lock(&lock);
	snprintf(selected, sizeof(selected), "%s", card);
	callback = cb;
	r = open_socket();
	if (!listening && pthread_create(&t, NULL, listen_loop, NULL) == 0) {
		pthread_detach(t);
		listening = 1;
	}
	pthread_mutex_unlock(&lock);
	return r;
}

int lq_switch_network_card(const char *card)
{
	int r = 0;
	fprintf(stderr, "lqSearch: switch to %s\n", card);
	pthread_mutex_lock(&lock);
	snprintf(selected, sizeof(selected), "%s", card);
	if (listening)
		r = open_socket();
	else if (if_nametoindex(selected) == 0)
		r = -1;
	pthread_mutex_unlock(&lock);
	return r;
}

/* 窗口标题: _NET_WM_NAME (UTF-8) 或 WM_NAME */
static int has_title(Display *d, Window w, const char *title)
{
	Atom net = XInternAtom(d, "_NET_WM_NAME", False), utf8 = XInternAtom(d, "UTF8_STRING", False), type;
	int format, same = 0;
	unsigned long n, rest;
	unsigned char *v = NULL;
	char *name = NULL;
	if (XGetWindowProperty(d, w, net, 0, 1024, False, utf8, &type, &format, &n, &rest, &v) == Success && v) {
		same = type == utf8 && strcmp((char *)v, title) == 0;
		XFree(v);
	}
	if (!same && XFetchName(d, w, &name) && name) {
		same = strcmp(name, title) == 0;
		XFree(name);
	}
	return same;
}

static Window find_window(Display *d, Window w, const char *title)
{
	Window root, parent, *kids = NULL, found = 0;
	unsigned int n, i;
	if (has_title(d, w, title))
		return w;
	if (!XQueryTree(d, w, &root, &parent, &kids, &n))
		return 0;
	for (i = n; i-- > 0 && !found;)
		found = find_window(d, kids[i], title);
	if (kids)
		XFree(kids);
	return found;
}

int lq_active_windows(const char *title)
{
	Display *d = XOpenDisplay(NULL);
	Window root, parent, *kids, w;
	unsigned int n;
	if (!d)
		return 1;
	w = find_window(d, DefaultRootWindow(d), title);
	/* 窗口管理器重设父窗口时, 提升根窗口下的那一层 */
	while (w && XQueryTree(d, w, &root, &parent, &kids, &n)) {
		if (kids)
			XFree(kids);
		if (parent == root)
			break;
		w = parent;
	}
	if (w)
		XMapRaised(d, w);
	XCloseDisplay(d);
	return w ? 0 : 1;
}
