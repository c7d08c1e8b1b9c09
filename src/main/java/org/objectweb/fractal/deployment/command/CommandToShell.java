package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.deployment.shell.Shell;
import org.objectweb.fractal.deployment.util.LoggedComponent;

/**
 * Base of the commands that run through a shell, bound as "shell".
 */
public abstract class CommandToShell 
  extends    LoggedComponent
  implements Command
{
  protected Shell shell;
}
