#include <stdio.h>
#include "invoice.h"

int invoice_total(const int *items, int count)
{
	int total = 0;
	for (int i = 0; i < count; i++) {
		total += items[i];
	}
	if (total > 1000) {
		total -= total / 10;
	}
	return total;
}

void invoice_print(int total)
{
	if (total < 0) {
		printf("refund %d\n", -total);
	} else {
		printf("total %d\n", total);
	}
}

int invoice_void(int id)
{
	printf("void %d\n", id);
	return 0;
}
