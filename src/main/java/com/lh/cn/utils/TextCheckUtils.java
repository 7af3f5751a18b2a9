/*
 * Validates binding-form input: account name or email, password, real name, ID number and a
 * four-character verification code. Most checks return true when the input is acceptable. The
 * exceptions are checkChinese, checkChar and checkSpace, which return true when unwanted
 * characters are present, and checkPass combines them negated.
 */
package com.lh.cn.utils;

import java.util.regex.Pattern;

public class TextCheckUtils {
	/**
	 * 判断91帐号是否合法
	 * 长度为4-70
	 * 可以是邮箱，否则只能由数字和小写字母组成
	 * 
	 * @param account
	 * @return true 合法 ，false 非法
	 */
	public static boolean check91Account(String account){
		if(account == null || account.trim().equals("".trim())) return false;//为使输入的全部为空格为非法
		if(account.length() < 4 || account.length() > 70) return false;
		
		//带@则为邮箱，否则为帐号(数字,字母混合)
		return (checkIsEmail(account)?true:checkAccount(account));//可以式邮箱
	}
	/**
	 * Accepts only characters that Character.isDigit counts as digits, or lowercase a to z. For
	 * example, "abc12" passes, while "Abc12" and "ab_c" fail.
	 */
	private static boolean checkAccount(String account){
		for(int i = 0; i < account.length(); i++){ 
			 char charAt = account.charAt(i);
			 if(Character.isDigit(charAt)){//如果是数字
				 if(Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(charAt))) return false;
			 }else{
				 if(charAt >='a' && charAt <='z'){//是小写字母
					 continue;
				 }
				 return false;
			 }
	    }
		return true;
	}
	
	/**
	 * Requires exactly one '@', not in first or last place, and no uppercase A to Z. Other
	 * characters and the part after '@' are not checked, so "ab@c" passes.
	 */
	public static boolean checkIsEmail(String account){
		if(account == null || account.trim().equals("".trim())) return false;//为使输入的全部为空格为非法
		if(account.length() < 4 || account.length() > 70) return false;
		int first = account.indexOf('@');
		if (first == -1 || account.charAt(0) == '@' || account.charAt(account.length() - 1) == '@')
			return false;

		if (first != account.lastIndexOf('@'))
			return false;

		for (int i = 0; i < account.length(); i++) {
			char charAt = account.charAt(i);
			if (charAt >= 'A' && charAt <= 'Z') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 6~12位
	 * 不支持中文、空格、特殊字符
	 * @param pass
	 * @return
	 */
	public static boolean checkPass(String pass) {
		if(pass == null || pass.trim().equals("".trim())) return false;//为使输入的全部为空格为非法
		
		// checkChinese is still needed because Character.isLetter counts CJK ideographs as
		// letters, so checkChar alone would accept them; checkChar also rejects spaces.
		return pass.length() >= 6 && pass.length() <= 12
				&& !checkChinese(pass) && !checkSpace(pass) && !checkChar(pass);
	}
	
	/**
	 * 是否包含中文
	 * @param pass
	 * @return
	 */
	public static boolean checkChinese(String pass){
		boolean flag = false;
 		if(pass == null || pass.trim().equals("".trim()))
 			return false;//为使输入的全部为空格为非法
 		for(int i=0 ; i<pass.length() ; i++){
 			String sub = pass.substring(i, i+1);
			if(Pattern.matches("[\u4e00-\u9fa5]", sub)){
				flag = true;
				break;
			}
 		}
 		return flag;
 	}
	
	/**
	 * 是否是特殊字符
	 * @param pass
	 * @return
	 */
	public static boolean checkChar(String pass){
		// Has no null check, unlike the other checks, so callers must pass a non-null string.
		boolean flag = false;
		for(int i=0 ; i<pass.length() ; i++){
			char charAt = pass.charAt(i);
			if(!(Character.isDigit(charAt) || Character.isLetter(charAt))){//有特殊字符
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 是否包含空格
	 * @param pass
	 * @return
	 */
	public static boolean checkSpace(String pass) {
		// Finds only the ASCII space, not tabs or other whitespace.
		return (pass == null)?false:(pass.indexOf(" ")!=-1);
	}
	
	/**
	 * 检查真实姓名
	 * @param name
	 * @return true 表示至少两个字且全部为中文
	 */
	public static boolean checkName(String name) {
		boolean flag = true;
		if(name == null || name.length() < 2)
			return false;
		
		for(int i=0;i<name.length();i++){
			String sub = name.substring(i, i+1);
			if(!Pattern.matches("[\u4e00-\u9fa5]", sub)){
				flag = false;
				break;
			}
		}
		return flag;
	}
	public static boolean checkIdNo(String id_no) {
		// Only an uppercase 'X' is allowed in the last place, so an 18-character number ending in
		// 'x' is rejected; Character.isDigit also accepts non-ASCII digits.
		if(id_no == null || !(id_no.length()==15 || id_no.length() ==18)){//身份证只能是15位和18位
			return false;
		}else{
			int len = id_no.length();
			for (int i = 0; i < len; i++) {
				char charAt = id_no.charAt(i);
				if(i < len-1 && (!Character.isDigit(charAt))){//第一位到倒数第二位只能是数字
					return false;
				}else if(i == len-1 && (!Character.isDigit(charAt) && charAt!='X')){//最后一位可以是X和数字
					return false;
				}
			}
			return true;
		}
	}
	public static boolean checkVerCode(String verCode) {
		// Character.isLetterOrDigit accepts any Unicode letter, so "ab12" passes and so does a
		// four-character code made of CJK characters.
		if(verCode == null || verCode.length() != 4){
			return false;
		}
		
		for (int i = 0; i < 4; i++) {
			if(!Character.isLetterOrDigit(verCode.charAt(i))){
				return false;
			}	
		}
		
		return true;
	}
}
