/*
 * Validates passwords in two independent ways: two static regex checks, and an instance check,
 * meetsPolicy, that scans characters against length bounds, requirement flags and an allowed
 * symbol set. The static checks and meetsPolicy never call each other, so a password can pass one
 * and fail the other.
 */
package io.lorravan.login.utils;

import java.util.LinkedHashSet;
import java.util.Set;

public class PasswordPolicy {
    private boolean requireUppercase = true;
    private boolean requireLowercase = true;
    private boolean requireLetter = true;
    private boolean requireDigit = true;
    private boolean requireSymbol = false;
    /**
     * Stays null until the constructor fills it; meetsPolicy calls contains on it, autoboxing each
     * char to Character.
     */
    private Set<Character> allowedSymbols = null;
    /**
     * Both bounds are inclusive and are checked before any character is scanned.
     */
    private int minLength = 8;
    private int maxLength = 20;

    public PasswordPolicy() {
        // Each instance gets a fresh set, so changing one instance's symbols leaves the others
        // unchanged.
        allowedSymbols = defaultSymbols();
    }

    /**
     * Returns the default set of ASCII symbols accepted in a password.
     */
    public static Set<Character> defaultSymbols() {
        // LinkedHashSet keeps insertion order; the 32 characters added are all distinct, and space
        // is not among them.
        Set<Character> symbols = new LinkedHashSet<>();
        symbols.add('~');
        symbols.add('`');
        symbols.add('!');
        symbols.add('@');
        symbols.add('#');
        symbols.add('$');
        symbols.add('%');
        symbols.add('^');
        symbols.add('&');
        symbols.add('*');
        symbols.add('(');
        symbols.add(')');
        symbols.add('-');
        symbols.add('_');
        symbols.add('+');
        symbols.add('=');
        symbols.add('{');
        symbols.add('[');
        symbols.add('}');
        symbols.add(']');
        symbols.add('|');
        symbols.add('\\');
        symbols.add(':');
        symbols.add(';');
        symbols.add('\"');
        symbols.add('\'');
        symbols.add('<');
        symbols.add(',');
        symbols.add('>');
        symbols.add('.');
        symbols.add('?');
        symbols.add('/');
        return symbols;
    }

    /**
     * Checks the password against the basic pattern: 6-32 chars,
     * must include at least one uppercase, one lowercase, and one digit.
     */
    public static boolean isBasicPattern(String pwd) {
        // Each lookahead needs at least one uppercase letter, one lowercase letter and one digit
        // somewhere; the body then allows only those characters, 6 to 32 of them. "Abc123" passes,
        // "abc123" fails with no uppercase, and "Abc12!" fails on the symbol. pwd must be non-null
        // or matches throws NullPointerException.
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{6,32}$";
        return pwd.matches(pattern);
    }

    /**
     * Same as above but 8-20 chars, allowing symbols.
     */
    public static boolean isExtendedPattern(String pwd) {
        // Uses the same three lookaheads with a length of 8 to 20, over letters, digits, ASCII
        // punctuation and the listed escaped characters; "\\-" is a literal hyphen. "Passw0rd!"
        // passes, but "Pass w0rd" fails because space is not in the class.
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[0-9a-zA-Z`~!@#$%^&*()_\\-+=<>?:\"{}|,./;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018'\uff0c\u3002\\\\]{8,20}$";
        return pwd.matches(pattern);
    }

    /**
     * Validates a password according to the configured policy.
     *
     * @param password the raw password string
     * @return true if it satisfies all rules, false otherwise
     */
    public boolean meetsPolicy(String password) {
        // A null or out-of-range password fails at once; with the defaults, 7 or 21 characters are
        // rejected.
        if (password == null || password.length() < minLength || password.length() > maxLength) {
            return false;
        }

        boolean hasUpper = false, hasLower = false, hasLetter = false,
                hasDigit = false, hasSymbol = false;

        // Each character lands in exactly one branch, and the Character tests follow Unicode, so
        // non-ASCII letters and digits count too.
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) {
                hasUpper = true;
                hasLetter = true;
            } else if (Character.isLowerCase(c)) {
                hasLower = true;
                hasLetter = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            } else {
                // non-alphanumeric symbol
                if (!allowedSymbols.contains(c)) {
                    return false;   // symbol not allowed
                }
                hasSymbol = true;
            }
        }

        // Flags are applied only after the scan. With the defaults, requireSymbol is false, so
        // "Password1" passes while "password1" fails the uppercase rule.
        if (requireUppercase && !hasUpper) return false;
        if (requireLowercase && !hasLower) return false;
        if (requireLetter && !hasLetter) return false;
        if (requireDigit && !hasDigit) return false;
        if (requireSymbol && !hasSymbol) return false;

        return true;
    }
}
