/*
 * Builds random passwords by drawing characters from fixed pools, taking every index from
 * SecureRandom. Characters are picked one by one, so a result can miss a pool entirely.
 */
package com.jalmevex.enamo.util

import java.security.SecureRandom

object PwdUtil {
    const val upperStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    const val lowStr = "abcdefghijklmnopqrstuvwxyz"
    const val numStr = "0123456789"
    const val specialStr = "~!@#\$%^&*()_+/-=[]{};:'<>?."
    const val specialStr2 = "!@#\$%"

    /**
     * An empty string makes nextInt(0) throw IllegalArgumentException.
     */
    fun getRandomChar(str: String): Char {
        return str[SecureRandom().nextInt(str.length)]
    }

    fun getLowChar(): Char {
        return getRandomChar(lowStr)
    }

    /**
     * Upper-casing a random lowercase letter gives each of the 26 capitals equal odds.
     */
    fun getUpperChar(): Char {
        return getLowChar().uppercaseChar()
    }

    fun getNumChar(): Char {
        return getRandomChar(numStr)
    }

    fun getSpecialChar(): Char {
        return getRandomChar(specialStr)
    }

    //需要给一个随机数
    fun getRandomPwd(length: Int): String {
        val sb: StringBuilder = StringBuilder()
        val random = SecureRandom()
        for (i in 0 until length) {
            // Lowercase, uppercase and digit each have 1/3 odds per character; a length of zero or
            // less returns "".
            when (random.nextInt(3)) {
                0 -> {
                    sb.append(getLowChar())
                }

                1 -> {
                    sb.append(getUpperChar())
                }

                2 -> {
                    sb.append(getNumChar())
                }
            }
        }
        return sb.toString()
    }

    fun getRandomPwd(length: Int, rules: List<String>): String {
        val sb: StringBuilder = StringBuilder()
        val random = SecureRandom()
        for (i in 0 until length) {
            // A rule string is picked first, so short strings weigh more per character. With
            // ["ab", "0123456789"], each letter has odds of 1/4 and each digit 1/20. An empty list
            // throws.
            sb.append(getRandomChar(rules[random.nextInt(rules.size)]))
        }
        return sb.toString()
    }
}
