/*
 * Value object for one permission's outcome, holding its name, whether it was granted, and whether
 * a rationale should be shown. Two instances are equal only when all three fields match. hashCode
 * mixes the same three fields, so equal instances hash alike and can be used as set or map keys.
 */
package com.cysaria.abp.rxpermissions;

/**
 * A container for a permission grant request.
 */
public class Permission {
    // 权限名，如 Manifest.permission.READ_EXTERNAL_STORAGE
    public final String name;

    // 权限是否授权
    public final boolean granted;

    // "权限申请原因提示"标志位
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Two-argument form always sets the rationale flag to false.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        // 此权限是否允许
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    // 判断权限名、granted和shouldShowRequestPermissionRationale是否都相同
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means an instance of a subclass never equals a
        // plain Permission, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        // 如果shouldShowRequestPermissionRationale一样，则判断permission名是否相等
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        // name is dereferenced only after both flags match, so a null name throws
        // NullPointerException at this point.
        return name.equals(that.name);
    }

    // 权限对应的Hash值
    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Standard 31-multiplier combine: with both flags true the result is (name.hashCode() * 31
        // + 1) * 31 + 1.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    // 输出结果时候的数据
    @Override public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
