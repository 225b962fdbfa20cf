package com.brarono.edu.bean;

/**
 * @desc 账户 实体类
 */

public class AcountBean {
}
