int add(int a, int b)
{
	int sum = a + b;
	return sum;
}
int divide(int a, int b)
{
	if (b == 0)
		return 0;
	/* integer division */
	return a / b;
}
