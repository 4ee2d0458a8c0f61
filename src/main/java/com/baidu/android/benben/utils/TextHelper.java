/*
 * Truncates strings to a byte budget and measures byte length, counting bytes in GBK encoding. In
 * GBK each ASCII character takes 1 byte and each Chinese character 2. A null input gives "" or 0.
 * Both methods throw UnsupportedEncodingException if the runtime lacks GBK.
 */
package com.baidu.android.benben.utils;

import java.io.UnsupportedEncodingException;

public class TextHelper {
    /**
     * 截取字符串的前num个字符<br>
     * <br>
     * 截取后的字符串按GBK编码不超过num个字节<br>
     * 1个数字或字母占1个字节,1个中文占2个字节<br>
     * 
     * @param str
     * @param num
     * @return 截取后的字符串
     * @throws UnsupportedEncodingException 
     */
    public static String subStr(String str,int num) throws UnsupportedEncodingException {
        String resultStr = "";
        if (str == null)
            return resultStr;

        // The first cut keeps at most num characters, since every character takes at least one GBK
        // byte.
        resultStr = str.substring(0, str.length() < num ? str.length() : num);
        byte[] resultStrByte = resultStr.getBytes("GBK");

        int count = num;
        // 字节数超出时逐个减少截取的字符数
        while (resultStrByte.length > num) {
            count--;
            resultStr = str.substring(0, count > str.length() ? str.length() : count);
            resultStrByte = resultStr.getBytes("GBK");
        }
        return resultStr;
    }
    
    /**
     * 
     * 计算字符串长度<br>
     * <br>
     * 
     * @param str
     * @return 按GBK编码的字节数
     * @throws UnsupportedEncodingException 
     */
    public static int getByteLength(String str) throws UnsupportedEncodingException {
        
        byte[] resultStrByte;
        int resultStrByteLength = 0;//程序最后返回字符串按GBK编码的字节数，1个中文2个字节
        
        if (str == null) 
            return resultStrByteLength;
        
        // Example: "中a" encodes to 3 bytes.
        resultStrByte = str.getBytes("GBK");
        resultStrByteLength = resultStrByte.length;
        
        return resultStrByteLength;
    }
}
