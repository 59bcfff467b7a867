package cn.prisarex.inmi.bean;

/**
 * Hit counts of a search per video type: count_N is the number of results of type N (2 film,
 * 3 series, 4 cartoon, 5 documentary, 6 variety, 8 open class, 9 music, 10 micro film, 1 other).
 */
public class SearchCategoryModel {

	private int count_1;
	private int count_2;
	private int count_3;
	private int count_4;
	private int count_5;
	private int count_6;
	private int count_8;
	private int count_9;
	private int count_10;

	public int getCount_1() {
		return count_1;
	}

	public int getCount_2() {
		return count_2;
	}

	public int getCount_3() {
		return count_3;
	}

	public int getCount_4() {
		return count_4;
	}

	public int getCount_5() {
		return count_5;
	}

	public int getCount_6() {
		return count_6;
	}

	public int getCount_8() {
		return count_8;
	}

	public int getCount_9() {
		return count_9;
	}

	public int getCount_10() {
		return count_10;
	}

	@Override
	public String toString() {
		return "SearchCategoryModel [count_1=" + count_1 + ", count_2=" + count_2 + ", count_3=" + count_3
				+ ", count_4=" + count_4 + ", count_5=" + count_5 + ", count_6=" + count_6 + ", count_8="
				+ count_8 + ", count_9=" + count_9 + ", count_10=" + count_10 + "]";
	}
}
