/*
 * An empty class with no fields or methods, so it carries no behaviour.
 */
package com.example.zhicui.test;

public class ProjectDesc {
}
