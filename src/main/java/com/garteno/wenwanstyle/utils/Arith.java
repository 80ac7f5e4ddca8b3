/*
 * Does add, subtract, multiply and divide on numbers given as strings. Each value goes through
 * BigDecimal so the decimal digits combine without binary rounding error, and the result comes
 * back as a double.
 */
package com.garteno.wenwanstyle.utils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 
 */
public class Arith {
	
	/**
	 * 加法运算
	 * **/
	public static double add(String value1, String value2){
		// BigDecimal.valueOf uses the double's shortest string form, so add("0.1","0.2") gives 0.3
		// rather than 0.30000000000000004; a non-numeric string throws NumberFormatException.
		BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(value1));
		BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(value2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 减法运算
	 * **/
	public static double sub(String value1,String value2){
		BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(value1));
		BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(value2));
		return b1.subtract(b2).doubleValue();
	}
	/**
	 乘法
	 * **/
	public static double mul(String value1,String value2){
		BigDecimal b1= BigDecimal.valueOf(Double.valueOf(value1));
		BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(value2));
		return b1.multiply(b2).doubleValue();
	}
	
	/**
	 * 除法
	 * @param value1 被除数
	 * @param value2 除数
	 * @param scale 精确度
	 * **/
	public static double div(String value1, String value2, int scale) throws IllegalAccessException {
		if (scale < 0){
			throw new IllegalAccessException("精确度不能小于0");
		}
		BigDecimal b1 = BigDecimal.valueOf(Double.valueOf(value1));
		BigDecimal b2 = BigDecimal.valueOf(Double.valueOf(value2));
		// Rounds half up to scale digits, e.g. div("2","3",2) gives 0.67; a zero divisor throws
		// ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
