/*
 * Relationship record with audit fields; Lombok generates accessors, toString and equality over
 * fields declared here.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class RelationshipDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    Long id;

    String name;

    long modifiedDate;

    Long modifiedBy;

    /**
     * Primitive, so an unset value reads 0, whereas the boxed createdBy reads null.
     */
    long createdDate;

    Long createdBy;

    String lname;

    public Boolean status;

}
