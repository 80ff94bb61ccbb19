/*
 * Maps the GraphQL custom scalars URL and ID to Java String for Apollo, so responses carry values
 * of both types as plain strings.
 */
package org.pelbevik.store.ads.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType
{
	URL
	{
		@Override
		public java.lang.Class javaType() {
			return String.class;
		}

		@Override
		public java.lang.String typeName() {
			return "URL";
		}
	},
	ID
	{
		@Override
		public java.lang.Class javaType() {
			return String.class;
		}

		@Override
		public java.lang.String typeName() {
			return "ID";
		}
	},
}
