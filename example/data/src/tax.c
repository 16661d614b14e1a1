/* Tax rates by region */
double tax_rate(int region)
{
	switch (region) {
	case 1:
		return 0.2;
	case 2:
		return 0.1;
	default:
		return 0.0;
	}
}

double tax_apply(double amount, int region)
{
	return amount * (1.0 + tax_rate(region));
}
