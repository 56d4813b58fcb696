/*
 * Builds random characters and passwords from fixed character sets, and each draw makes a new
 * SecureRandom to pick an index. The password without rules picks one of three character classes
 * for each position. The overload with rules picks one of the caller's strings for each position.
 * Neither overload guarantees that any class appears.
 */
package com.jalmevex.enamo.util

import java.security.SecureRandom

object RandomPwdUtil {
    //小写字母
    const val lowStr = "abcdefghijklmnopqrstuvwxyz"

    //大写字母
    const val upperStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    //数字
    const val numStr = "0123456789"

    //特殊字符
    const val specialStr = "~!@#\$%^&*()_+/-=[]{};:'<>?."

    //特殊字符2
    const val specialStr2 = "!@#\$%"

    /**
     * 随机获取一个Char字符
     * @param str 随机从str中获取字符
     */
    fun getRandomChar(str: String): Char {
        val random = SecureRandom()
        // nextInt needs a positive bound, so an empty str throws IllegalArgumentException;
        // otherwise the index lies in 0 until str.length.
        val index = random.nextInt(str.length)
        return str[index]
    }

    /**
     * 生成小写字母字符
     */
    fun getLowChar(): Char {
        return getRandomChar(lowStr)
    }

    /**
     * 生成大写字母字符
     */
    fun getUpperChar(): Char {
        // Upper case is made from a lower-case draw instead of from upperStr, which gives the same
        // 26 letters.
        return getLowChar().uppercaseChar()
    }

    /**
     * 生成数字字符
     */
    fun getNumChar(): Char {
        return getRandomChar(numStr)
    }

    /**
     * 生成特殊字符
     */
    fun getSpecialChar(): Char {
        return getRandomChar(specialStr)
    }

    /**
     * 生成包含大小写字母和数字的密码
     */
    fun getRandomPwd(length: Int): String {
        val sb = StringBuilder()
        val random = SecureRandom()

        for (i in 0 until length) {
            // Each position gets a class with equal odds, so a length of 4 can still come out as
            // all digits; the else branch cannot run because nextInt(3) yields only 0 to 2.
            when (random.nextInt(3)) {
                0 -> sb.append(getLowChar())
                1 -> sb.append(getUpperChar())
                2 -> sb.append(getNumChar())
                else -> {}
            }
        }
        return sb.toString()
    }

    /**
     * 每位从随机选中的字符规则中取一个字符生成密码
     */
    fun getRandomPwd(length: Int, rules: MutableList<String>): String {
        val sb = StringBuilder()
        val random = SecureRandom()

        for (i in 0 until length) {
            // A length of zero or less returns an empty string without reading rules; otherwise
            // rules must be non-empty and contain no empty string, or nextInt throws.
            sb.append(getRandomChar(rules[random.nextInt(rules.size)]))
        }
        return sb.toString()
    }

}
