// Type of TranSlucentActivity's unused "helper" field; that activity colours its status bar itself, so nothing calls into this class.
package com.brarono.edu.util;

public class SystemBarHelper {
}
