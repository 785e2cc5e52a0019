/*
 * Plain holder for one lost-item record: six public String fields that are set and read directly,
 * with no constructor, checks or defaults.
 */
package com.app.jnga.amodule.lose.bean;

public class LoseDetails {
        /**
         * 当事人
         */
        public String personal;
        /**
         * 物品名字
         */
        public String name;
        /**
         * 遗失地点
         * */
        public String address;
        /**
         * 遗失详情
         * */
        public String information;
        /**
         * 遗失时间
         * */
        public String time;
        /**
         * 警方电话
         * */
        public String phone;
}
