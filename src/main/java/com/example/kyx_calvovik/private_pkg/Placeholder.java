/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.kyx_calvovik.private_pkg;

public final class Placeholder {
}
