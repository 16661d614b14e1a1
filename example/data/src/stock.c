#include "stock.h"

static int levels[100];

int stock_level(int item)
{
	if (item < 0 || item >= 100)
		return -1;
	return levels[item];
}

void stock_add(int item, int amount)
{
	if (stock_level(item) < 0)
		return;
	levels[item] += amount;
}

void stock_reset(void)
{
	for (int i = 0; i < 100; i++)
		levels[i] = 0;
}
