package com.prisarex.player.model;

/**
 * One definition an episode is offered in: definition is the key the real-URL answer uses
 * (Smooth, SD, HD, Ultraclear, Bluray), definitionName the text shown, definitionId its rank
 * (Smooth 0 .. Bluray 4). Equality and hash use definition alone.
 */
public class PlayerDefinitionBean {
	public String definition;
	public String definitionName;
	public int definitionId;

	@Override
	public int hashCode() {
		return 31 + ((definition == null) ? 0 : definition.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PlayerDefinitionBean other = (PlayerDefinitionBean) obj;
		return definition == null ? other.definition == null : definition.equals(other.definition);
	}

	@Override
	public String toString() {
		return "PlayerDefinitionBean [definition=" + definition + ", definitionName=" + definitionName
				+ ", definitionId=" + definitionId + "]";
	}
}
