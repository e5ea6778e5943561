/*
 * Holds one shared static list, created empty when the class loads.
 */
package cn.fendemex.app.screens.homework;

import java.util.ArrayList;

public abstract class HomeworkItemCache {
   public static final ArrayList items = new ArrayList<>();
}
