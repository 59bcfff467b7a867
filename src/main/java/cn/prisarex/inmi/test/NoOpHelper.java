/*
 * Holds one static method, run, which does nothing.
 */
package cn.prisarex.inmi.test;

/**
 * 测试用空助手类
 *
 */
public class NoOpHelper {
   
   public static void run() {
       
   }
}
