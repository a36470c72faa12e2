/*
 * Ad source lifecycle: initialize once, load ahead, then show.
 */
package garsaro.sanguos2.ad;

public interface IAd {
    //1.建议在onCreate方法中进行初始化；
    void init();

    //2.建议在任意时间进行预加载
    void load();

    //3.建议在需要展示广告的位置进行展示（此方法立即展示广告）：
    void show();
}
