/*
 * Number-to-text helpers built on String.format with the default locale. Width and precision are
 * spliced into the pattern, so formatFillZero(7, 3) gives "007" and formatFloatPrecision(3.14159,
 * 2) gives "3.14".
 */
package com.pelvolin.frame.utils;

public class StringFormatUtil {
	/**
	 * 格式化浮点数
	 * 
	 * @param fData
	 *            浮点数
	 * @param iDotNum
	 *            小数点后的位数
	 * @return 格式化后的浮点数
	 */
	public static String formatFloatPrecision(double fData, int iDotNum) {
		return String.format("%." + iDotNum + "f", fData);
	}
	public static String formatStringInt(int fData){
		return String.format("%d",fData);
	}
	public static String formatFloat(double data){
		return formatFloatPrecision(data,1);
	}
	public static String formatToMoney(double data){
		return String.format("￥%.1f",data);
	}
    public static String formatFillZero(int data, int dgits){
        return String.format("%0"+dgits+"d",data);
    }
}
