/*
 * Declares callbacks that receive boolean and long configuration values by string key.
 */
package qrom.component.config2;

/**
 * 该类包含配置设置的listener接口。
 */
public interface ConfigListener {

    public void setBooleanIfAbsent(String key, boolean value);

    public void setBoolean(String key, boolean value);

    public void setLong(String key, long value);
}
