/*
 * Deletes files and folder trees and creates files together with any missing parent folders,
 * reporting failure as false or null rather than throwing.
 */
package com.lorlaria.video;

import java.io.File;

/**
 * 文件常用操作类
 */
public final class FileUtils {

    /**
     * 递归删除指定的文件或文件夹
     *
     * @param file：需要删除的文件或文件夹
     * @return 是否删除成功
     */
    public static final boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        } else {
            boolean result = false;
            try {
                // A path that is already gone counts as deleted.
                if (!file.exists()) {
                    return true;
                }
                if (file.isFile()) {
                    file.getAbsolutePath();
                    return file.delete();
                } else if (!file.isDirectory()) {
                    return result;
                } else {
                    File[] listFiles = file.listFiles();
                    // Children are removed depth-first, and the first failure stops the walk,
                    // leaving the remaining entries and the folder itself in place. If listFiles
                    // returns null, the exception is caught and false is returned.
                    for (File child : listFiles) {
                        if (!deleteRecursively(child)) {
                            return false;
                        }
                    }
                    return file.delete();
                }
            } catch (Throwable th) {
                return result;
            }
        }
    }

    /**
     * 创建文件，创建文件所需的所有父目录
     *
     * @param file 创建的文件路径
     * @return File 成功，失败返回 null
     */
    public static final File createFileWithParents(File file) {
        if (file == null) {
            return null;
        }
        try {
            // An existing folder at the path yields null, as does a path with no parent folder,
            // whose null getParentFile is caught below.
            if (file.exists() && file.isDirectory()) {
                return null;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                // The parent path is rebuilt from all but the last of the path's separator-split
                // pieces, then created with mkdirs.
                String[] paths = file.getPath().split(File.separator);
                StringBuilder parentPath = new StringBuilder();
                for (int i = 0; i < paths.length - 1; i++) {
                    parentPath.append(File.separator).append(paths[i]);
                }
                File parentDir = new File(parentPath.toString());
                parentDir.exists();
                parentDir.mkdirs();
            }
            // createNewFile leaves an existing file as it is, so an existing file is returned
            // unchanged.
            file.createNewFile();
            return file;
        } catch (Throwable th) {
            // no op
        }
        return null;
    }
}
