package cn.prisarex.protocol.model;

/**
 * One command queued for the TV box: the name Lua send() gets first (HELLO, SEEK, ...) and its
 * value, which may be null.
 */
public class Command {
	private final String commandName;
	private final String value;

	public Command(String commandName, String value) {
		this.commandName = commandName;
		this.value = value;
	}

	public String getCommandName() {
		return commandName;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Command [commandName=" + commandName + ", value=" + value + "]";
	}
}
